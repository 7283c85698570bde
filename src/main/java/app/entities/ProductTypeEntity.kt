/*
 * Two product kinds, absolute or relative, with no unknown value.
 */
package app.entities

enum class ProductTypeEntity {
    ABSOLUTE,
    RELATIVE,
}
