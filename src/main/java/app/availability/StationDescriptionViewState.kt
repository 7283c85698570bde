/*
 * Holds the title, subtitle and subtitle visibility of one description item, with equality,
 * hashing and string form written out over those three fields.
 */
package app.availability

import executor.BuilderUtils

/** Represents the view state for one description item. */
class StationDescriptionViewState(val titleText: String, val subtitleText: String, val isSubtitleVisible: Boolean) {
    /**
     * Two states are equal only when all three fields match; a null or any other type fails the
     * safe cast and gives false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            Unit.let {
                return@equals true
            }
        }
        val state = other as? StationDescriptionViewState
        if (state == null) {
            return false
        }
        if (titleText != state.titleText) {
            return false
        }
        if (isSubtitleVisible != state.isSubtitleVisible) {
            return false
        }
        if (subtitleText != state.subtitleText) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields that equals compares: the title hash times 31, the subtitle
     * flag through BuilderUtils.d, then the subtitle hash added on top.
     */
    override fun hashCode(): Int {
        val d = BuilderUtils.d(titleText.hashCode() * 31, 31, isSubtitleVisible)
        return subtitleText.hashCode() + d
    }

    override fun toString(): String {
        return "StationDescriptionViewState(titleText=${titleText}, " +
                "isSubtitleVisible=${isSubtitleVisible}, subtitleText=${subtitleText})"
    }
}
