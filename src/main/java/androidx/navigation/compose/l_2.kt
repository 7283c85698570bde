/*
 * Lazily produces one context-bound object picked by n: 0 gives ContextFactory.create(o), 1 to 4
 * give the named files through ListBuilder.file, and any other n falls through to the user_cache
 * file.
 */
package androidx.navigation.compose

import android.content.Context
import kotlin.jvm.internal.Lambda
import androidx.navigation.compose.ListBuilder
import androidx.navigation.compose.ContextFactory

class l_2(
    val o: Context,
    val n: Int
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? = when (n) {
        0 -> ContextFactory.create(o)
        1 -> ListBuilder.file(o, "areas_cache")
        2 -> ListBuilder.file(o, "rider_app_prefs.preferences_pb")
        3 -> ListBuilder.file(o, "system_cache")
        4 -> ListBuilder.file(o, "trip_cache")
        else -> ListBuilder.file(o, "user_cache")
    }
}
