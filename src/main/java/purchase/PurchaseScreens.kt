/*
 * These are aliases only. BeforeYouPayFragment and PurchaseFragment name the same class, so both
 * destinations open one screen type.
 */
package purchase

/*
 * The purchase screens under the names the onboarding navigation imports them by (package purchase).
 */

typealias PurchaseFragment = app.purchase.PurchaseFragment

typealias BeforeYouPayFragment = app.purchase.PurchaseFragment

typealias PurchaseConfirmationFragment = app.purchase.PurchaseConfirmationFragment

/** The products screen. */
typealias VehiclesRepository = app.purchase.ProductsFragment
