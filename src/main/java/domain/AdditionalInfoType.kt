package domain

/**
 * How the additional info line under a primary button is set: plain, or bold (and coloured).
 */
enum class AdditionalInfoType { NORMAL, BOLD }
