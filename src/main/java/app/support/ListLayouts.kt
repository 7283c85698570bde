/*
 * Drives a vertical list and parses date strings. ListContent keeps three objects built in the
 * composer: an item provider tied to state, a slot-size object keyed on eight values, and a reuse
 * policy keyed on state and reverseLayout. It then calls syncSlotTable and passes a modifier chain
 * and the slot sizes to P_2.a. syncSlotTable updates the state's slot table inside a nested
 * snapshot when the provider has items. tokenBoundary splits a string into tokens, and parseDate
 * matches each token against the patterns in qa.r_2 to build a Calendar time.
 */
package app.support

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

fun ListContent(
  state: D.E_2,
  slotSizesSums: B8.e_2,
  modifier: a0.l_2,
  contentPadding: A.j0_2,
  reverseLayout: Boolean,
  flingBehavior: focus.Q_2,
  userScrollEnabled: Boolean,
  spacing: Float,
  crossSpacing: Float,
  content: B8.c_2,
  composer: P.k_2,
  changed: Int,
  changed1: Int,
) {
  // Orientation is fixed to vertical, both in the keys and in the modifiers below.
  val vertical = focus.V_2.Vertical
  val `$composer` = composer as P.y_2
  `$composer`.V(1320541636)
  val empty = P.j.a
  val coroutineScope =
    c5_2.a(`$composer`)
  `$composer`.U(2039920307)
  val updatedContent =
    P.z_2.L(content, `$composer`)
  val updatedState =
    X_2.b(D.h_2(state, 0), D.i_2.o, D.i_2.p, `$composer`)
  `$composer`.U(1157296644)
  val stateChanged =
    `$composer`.e(state)
  var rememberedProvider =
    `$composer`.z()
  // Only a change in state, as reported by e, rebuilds the provider. content is not among the
  // checked inputs; it reaches C.N_2 through updatedContent.
  if (stateChanged ||
    rememberedProvider === empty
  ) {
    val derivedProvider =
      P.z_2.D(
        C.N_2(
          updatedContent,
          updatedState,
          state,
          1,
        ),
      )
    rememberedProvider =
      D.f_2(derivedProvider)
    `$composer`.g0(rememberedProvider)
  }
  `$composer`.q(false)
  val itemProvider = rememberedProvider as D.f_2
  `$composer`.q(false)
  `$composer`.U(1305398815)
  val keys =
    arrayOf<Any>(
      state,
      itemProvider,
      contentPadding,
      reverseLayout,
      vertical,
      N0.d_2(spacing),
      N0.d_2(crossSpacing),
      slotSizesSums,
    )
  `$composer`.U(-568225417)
  var keysChanged = false
  // Kotlin's or does not short-circuit, so e is called for every key even after one has reported a
  // change.
  for (index in keys.indices) {
    keysChanged =
      keysChanged or
        `$composer`.e(keys[index])
  }
  var rememberedSlotSizes =
    `$composer`.z()
  if (keysChanged ||
    rememberedSlotSizes === empty
  ) {
    rememberedSlotSizes =
      D.r_2(
        slotSizesSums,
        state,
        itemProvider,
        contentPadding,
        reverseLayout,
        spacing,
        crossSpacing,
      )
    `$composer`.g0(
      rememberedSlotSizes,
    )
  }
  `$composer`.q(false)
  val slotSizes =
    rememberedSlotSizes as B8.e_2
  `$composer`.q(false)
  `$composer`.U(1629354903)
  `$composer`.U(511388516)
  val policyStateChanged = `$composer`.e(state)
  // The reuse policy is rebuilt when reverseLayout or state is reported changed, although only
  // state is passed to D.A_2.
  val policyChanged =
    `$composer`.e(reverseLayout as Any) or
      policyStateChanged
  var rememberedPolicy = `$composer`.z()
  if (policyChanged ||
    rememberedPolicy === empty
  ) {
    rememberedPolicy =
      D.A_2(state)
    `$composer`.g0(
      rememberedPolicy,
    )
  }
  `$composer`.q(false)
  val slotsReusePolicy = rememberedPolicy as D.A_2
  `$composer`.q(false)
  // syncSlotTable runs on every pass through ListContent, before the modifiers are built.
  syncSlotTable(itemProvider, state, `$composer`, 64)
  val scrollModifier =
    T4_2.a(w.A_2.a(modifier.J(state.i), vertical), coroutineScope)
  val layoutDirection =
    `$composer`.k(androidx.compose.ui.platform.Z_2.k) as N0.j
  // The chain wraps scrollModifier with x.r0_2.b, which receives the inverted reverseLayout, and
  // then with T_2.b, which receives the item provider and reuse policy.
  P_2.a(
    itemProvider,
    T_2.b(
      x.r0_2.b(
        scrollModifier,
        state,
        vertical,
        coroutineScope,
        userScrollEnabled,
        !reverseLayout,
        flingBehavior,
        state.s,
      ),
      itemProvider,
      slotsReusePolicy,
      vertical,
      userScrollEnabled,
      reverseLayout,
      `$composer`,
    ),
    state.k,
    slotSizes,
    `$composer`,
    0,
  )
  val scopeUpdate =
    `$composer`.s()
  // If s() returns a scope, its d receives D.l_2 with every argument and both change ints.
  scopeUpdate?.let { scope ->
    scope.d = D.l_2(
      state,
      slotSizesSums,
      modifier,
      contentPadding,
      reverseLayout,
      flingBehavior,
      userScrollEnabled,
      spacing,
      crossSpacing,
      content,
      changed,
      changed1,
    )
  }
}

fun syncSlotTable(
  itemProvider: D.f_2,
  itemsProvider: D.E_2,
  composer: P.k_2,
  changed: Int,
) {
  val `$composer` = composer as P.y_2
  `$composer`.V(231106410)
  // When itemProvider.a.h() is 0 or less, the slot table is left alone, but the scope update below
  // still runs.
  if (itemProvider.a.h() > 0) {
    val slotTable = itemsProvider.c
    // Work in a nested snapshot that is restored afterwards
    val current = Y.n_2.a.v() as Y.g_2
    val snapshot = Y.n_2.g(current, null, false)
    // The inner finally passes previous to Y.g_2.o before the outer finally calls c() on the
    // snapshot. That order holds even when the slot lookup throws.
    try {
      val previous = snapshot.i()
      try {
        val intervals = slotTable.e
        // The first entry of f() seeds O_2.b; if f() is empty, 0 is used.
        val startSlot = slotTable.f().getOrNull(0) ?: 0
        val slot = O_2.b(itemProvider, intervals, startSlot)
        // j is called only when the computed slot is not already in f(). It receives b invoked
        // with the slot and the current size of f(), plus the IntArray held in d.
        if (!slotTable.f().contains(slot)) {
          slotTable.j(
            (slotTable.b as B8.e_2).invoke(slot, slotTable.f().size) as IntArray,
            (slotTable.d as P.e0_2).value as IntArray,
          )
        }
      } finally {
        Y.g_2.o(previous)
      }
    } finally {
      snapshot.c()
    }
  }
  val scopeUpdate = `$composer`.s()
  scopeUpdate?.let { scope ->
    scope.d = A.y_2(
      itemProvider,
      itemsProvider,
      changed,
      5,
    )
  }
}

/**
 * Returns the first index in [start, end) whose character is a token character when
 * [findDelimiter] is false, or a delimiter when it is true; [end] if there is none.
 */
fun tokenBoundary(input: String, start: Int, end: Int, findDelimiter: Boolean): Int {
  for (index in start until end) {
    val ch = input[index]
    // Token characters are control characters other than tab, DEL and above, ASCII digits and
    // letters, and ':'. Space, tab and other punctuation are delimiters. For "Wed, 09" scanned
    // from 0 with findDelimiter true, the result is 3, the comma.
    val isTokenChar = (ch < ' ' && ch != '\t') || ch >= '\u007f' ||
      ch in '0'..'9' || ch in 'a'..'z' || ch in 'A'..'Z' || ch == ':'
    if (isTokenChar == !findDelimiter) {
      return index
    }
  }
  return end
}

/** Parses a date from the first [end] characters of [input] into UTC epoch milliseconds. */
fun parseDate(end: Int, input: String): Long {
  // pos starts at the first token character. Each loop step takes the token up to the next
  // delimiter, tries the patterns, then moves to the next token start.
  var pos = tokenBoundary(input, 0, end, false)
  val matcher: Matcher = qa.r_2.m.matcher(input)
  var year = -1
  var hour = -1
  var dayOfMonth = -1
  var month = -1
  var minute = -1
  var second = -1
  while (pos < end) {
    val tokenEnd = tokenBoundary(input, pos + 1, end, true)
    matcher.region(pos, tokenEnd)
    // A token is tried against qa.r_2.m, l, k and j in that order, and each field takes the first
    // matching token while it is still -1. A later token matching an already filled field falls
    // through to the next pattern.
    if (hour == -1 && matcher.usePattern(qa.r_2.m).matches()) {
      hour = matcher.group(1).toInt()
      minute = matcher.group(2).toInt()
      second = matcher.group(3).toInt()
    } else if (dayOfMonth == -1 && matcher.usePattern(qa.r_2.l).matches()) {
      dayOfMonth = matcher.group(1).toInt()
    } else {
      val monthPattern: Pattern = qa.r_2.k
      if (month == -1 && matcher.usePattern(monthPattern).matches()) {
        val monthName = matcher.group(1).lowercase(Locale.US)
        // Month index from the position of the name in the pattern text
        month = monthPattern.pattern().indexOf(monthName) / 4
      } else if (year == -1 && matcher.usePattern(qa.r_2.j).matches()) {
        year = matcher.group(1).toInt()
      }
    }
    // Starting at tokenEnd + 1 skips the delimiter that ended the token, and tokenBoundary skips
    // any further delimiters. Once tokenEnd reaches end, this returns end and the loop stops.
    pos = tokenBoundary(input, tokenEnd + 1, end, false)
  }

  // Two-digit years
  if (year in 70..99) {
    year += 1900
  }
  // Years 70 to 99 become 1970 to 1999 and years 0 to 69 become 2000 to 2069; for example 5 gives
  // 2005. Four-digit years pass unchanged, and an unmatched year stays -1.
  if (year in 0..69) {
    year += 2000
  }

  // Each require throws IllegalArgumentException when unmet, so a missing field (still -1) or an
  // out-of-range value rejects the whole string.
  require(year >= 1601)
  require(month != -1)
  require(dayOfMonth in 1..31)
  require(hour in 0..23)
  require(minute in 0..59)
  require(second in 0..59)

  val calendar = GregorianCalendar(ra.b_2.e)
  // With leniency off, a date such as day 31 in a 30-day month is not rolled over;
  // GregorianCalendar throws when timeInMillis computes the fields.
  calendar.isLenient = false
  calendar.set(Calendar.YEAR, year)
  // Calendar.MONTH counts from 0, hence month - 1.
  calendar.set(Calendar.MONTH, month - 1)
  calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
  calendar.set(Calendar.HOUR_OF_DAY, hour)
  calendar.set(Calendar.MINUTE, minute)
  calendar.set(Calendar.SECOND, second)
  calendar.set(Calendar.MILLISECOND, 0)
  return calendar.timeInMillis
}
