/*
 * Sponsor values, with UNKNOWN declared first so that its ordinal is 0.
 */
package app.entities

enum class SponsorEntity {
    UNKNOWN,
    OBOS,
    FOODORA,
    ATB,
}
