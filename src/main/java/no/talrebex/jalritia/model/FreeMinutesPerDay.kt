/*
 * Daily free-minute usage, holding used and total counts copied from the remote usage data, each
 * defaulting to zero.
 */
package no.talrebex.jalritia.model

import app.account.data.UsageCountData

data class FreeMinutesPerDay(
   val used: Int = 0,
   val total: Int = 0
) {

   companion object {

      fun fromRemote(remote: UsageCountData): FreeMinutesPerDay {
         return FreeMinutesPerDay(remote.used, remote.total)
      }
   }
}
