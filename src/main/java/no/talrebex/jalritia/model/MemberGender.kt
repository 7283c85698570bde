/*
 * Converts member gender between the request enum and the app enum in both directions.
 */
package no.talrebex.jalritia.model

import app.request.RemoteMemberGender

enum class MemberGender {
    MALE,
    FEMALE,
    OTHER,
    UNKNOWN,

    ;

    companion object {
        /**
         * A null or unmatched remote value gives UNKNOWN.
         */
        fun fromRemote(remote: RemoteMemberGender?): MemberGender =
            when (remote) {
                RemoteMemberGender.male -> MALE
                RemoteMemberGender.female -> FEMALE
                RemoteMemberGender.other -> OTHER
                else -> UNKNOWN
            }

        /**
         * UNKNOWN and null both give null, so a null remote value comes back as null after a round
         * trip through UNKNOWN.
         */
        fun toRemote(gender: MemberGender?): RemoteMemberGender? =
            when (gender) {
                MALE -> RemoteMemberGender.male
                FEMALE -> RemoteMemberGender.female
                OTHER -> RemoteMemberGender.other
                else -> null
            }
    }
}
