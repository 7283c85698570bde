/*
 * A plain list of link targets; anything that switches over it must handle each constant added
 * here.
 */
package app.renrilia

/**
 * The info links of the vehicle sheet; each leads to a page or a screen of the main screen.
 */
enum class InfoNavigation {
    OPEN_URL_FOR_GRANT_PERMISSIONS,
    OPEN_REPORT_VEHICLE,
    OPEN_URL_FOR_HELP_CENTER,
    OPEN_URL_FOR_TAKING_PHOTOS_INSTRUCTIONS,
    OPEN_TERMS_OF_USE,
    OPEN_REPORT_DAMAGE,
    OPEN_PRIVACY_POLICY,
    OPEN_URL_FOR_FEEDBACK
}
