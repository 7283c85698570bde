/*
 * Names a profile sub-screen by a string; destination is the same value under another name, and
 * equality and hash use subScreen only, while the string form is labelled OpenProfileInfo.
 */
package app.trip

class ProfileInfo(subScreen: String) {
    val subScreen = subScreen
    val destination get() = subScreen
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileInfo) return false
        if (subScreen != other.subScreen) return false
        return true
    }

    override fun hashCode(): Int {
        return subScreen.hashCode()
    }

    override fun toString(): String {
        return "OpenProfileInfo(subScreen=$subScreen)"
    }
}
