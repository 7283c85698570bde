/*
 * Row kinds for PriceMatrixItemEntity's type, plus an UNKNOWN value.
 */
package app.entities

enum class PriceMatrixItemType2 {
    UNLOCK,
    PERIOD,
    UNKNOWN,
}
