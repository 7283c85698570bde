package onboarding.profile

/**
 * The steps of the onboarding profile wizard.
 */
enum class DataInputItem {
    NAME,
    EMAIL,
    BIRTH_YEAR,
    GENDER,
    POSTAL_CODE,
    OBOS,
}
