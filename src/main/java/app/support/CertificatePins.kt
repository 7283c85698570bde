/*
 * Wraps a vertical station list composable and forms certificate pin strings. StationListContent
 * records three change bits per parameter from $changed and $composer, and fills in a state and
 * fling behavior when the defaults branch runs. It then builds slot sizes with D.c_2, hands
 * everything to ListContent, and stores D.b_2 on the scope returned by s(). pinFor and
 * publicKeyHash derive a pin string from a certificate's encoded public key and the name
 * "SHA-256".
 */
package app.support

import java.security.cert.X509Certificate

fun StationListContent(
  itemsProvider: D.F_2,
  modifier: a0.l_2,
  state: D.E_2,
  contentPadding: A.j0_2,
  reverseLayout: Boolean,
  spacing: Float,
  scrollFraction: A.i_2,
  flingBehavior: focus.Q_2,
  userScrollEnabled: Boolean,
  content: B8.c_2,
  `$composer`: P.k_2,
  `$changed`: Int,
) {
  @Suppress("NAME_SHADOWING")
  val `$composer` = `$composer` as P.y_2
  `$composer`.V(1695323794)
  // $dirty packs three bits per parameter, starting at bit 1 in declaration order: itemsProvider
  // 0xE, modifier 0x70, state 0x380, and so on up to content 0x70000000. A field the caller left
  // at zero is filled from $composer.e or $composer.g, with the 0x4 value shifted into place when
  // the call returns true and the 0x2 value when it returns false.
  var `$dirty` = `$changed`
  if (`$changed` and 0xE == 0) {
    `$dirty` =
      `$dirty` or if (`$composer`.e(itemsProvider)) 0x4 else 0x2
  }
  if (`$changed` and 0x70 == 0x0) {
    `$dirty` =
      `$dirty` or if (`$composer`.e(modifier)) 0x20 else 0x10
  }
  // state, reverseLayout and userScrollEnabled are never passed to e, and flingBehavior is not
  // passed to e either when the caller's field is zero. state and flingBehavior get their
  // 0x2-shifted values, 0x80 and 0x400000.
  `$dirty` = `$dirty` or 0x80
  if (`$changed` and 0x1C00 == 0x0) {
    `$dirty` =
      `$dirty` or
        if (`$composer`.e(contentPadding)) {
          0x800
        } else {
          0x400
        }
  }
  `$dirty` = `$dirty` or 0x6000
  if (`$changed` and 0x70000 == 0x0) {
    `$dirty` =
      `$dirty` or if (`$composer`.b(spacing)) 0x20000 else 0x10000
  }
  if (`$changed` and 0x380000 == 0x0) {
    `$dirty` =
      `$dirty` or if (`$composer`.e(scrollFraction)) 0x100000 else 0x80000
  }
  if (`$changed` and 0x1C00000 == 0x0) {
    `$dirty` =
      `$dirty` or 0x400000
  }
  `$dirty` = `$dirty` or 0x6000000
  if (`$changed` and 0x70000000 == 0x0) {
    `$dirty` =
      `$dirty` or if (`$composer`.g(content)) 0x20000000 else 0x10000000
  }
  val state1: D.E_2
  val flingBehavior1: focus.Q_2
  var reverseLayout1 = reverseLayout
  var userScrollEnabled1 = userScrollEnabled
  // The body is skipped only when every field, under the mask 0x5B6DB6DB, holds its 0x2-shifted
  // value (together 0x12492492) and $composer.x() is true. One field reported as 0x4, for example
  // itemsProvider, makes the body run.
  if (`$dirty` and 0x5B6DB6DB != 0x12492492 || !`$composer`.x()) {
    `$composer`.Q()
    val empty = P.j.a
    val defaultsDirty: Int
    if (`$changed` and 1 != 0 && !`$composer`.w()) {
      `$composer`.O()
      // Clearing 0x1C00380 drops the state (0x380) and flingBehavior (0x1C00000) fields, because
      // the values used may differ from what the caller passed. The defaults branch clears the
      // same bits.
      defaultsDirty = `$dirty` and 0x1C00380.inv()
      state1 = state
      flingBehavior1 = flingBehavior
    } else {
      // Default values: a remembered state and fling behavior, no reverse layout, scrolling enabled
      `$composer`.U(161145796)
      val inputs = arrayOf<Any>()
      val stateSaver = D.E_2.u
      `$composer`.U(511388516)
      val inputsChanged =
        `$composer`.e(0 as Any) or
          `$composer`.e(0 as Any)
      var stateFactory =
        `$composer`.z()
      // The factory read back through z() is kept unless e reports a change for either input or
      // the slot still holds P.j.a. In that case a new one is made and stored with g0.
      if (inputsChanged || stateFactory === empty) {
        stateFactory = B.U_2(0, 0, 1)
        `$composer`.g0(stateFactory)
      }
      `$composer`.q(false)
      state1 =
        w5.m_2.a(
          inputs,
          stateSaver,
          stateFactory as B8.a_2,
          `$composer`,
          0x4,
        ) as D.E_2
      `$composer`.q(false)
      `$composer`.U(1107739818)
      val decay =
        u.T_2.a(`$composer`)
      `$composer`.U(1157296644)
      val decayChanged =
        `$composer`.e(decay)
      var defaultFling =
        `$composer`.z()
      // The fling behavior is rebuilt from decay only when e reports decay as changed or nothing
      // is stored yet.
      if (decayChanged ||
        defaultFling === empty
      ) {
        defaultFling = x.i_2(decay)
        `$composer`.g0(defaultFling)
      }
      `$composer`.q(false)
      val rememberedFling =
        defaultFling as x.i_2
      `$composer`.q(false)
      defaultsDirty = `$dirty` and 0x1C00380.inv()
      flingBehavior1 = rememberedFling
      userScrollEnabled1 = true
      reverseLayout1 = false
    }
    `$composer`.r()
    val crossSpacing = scrollFraction.a()
    val shiftedRight = defaultsDirty shr 3
    `$composer`.U(1426908594)
    `$composer`.U(1618982084)
    val slotsChanged =
      `$composer`.e(itemsProvider) or
        `$composer`.e(scrollFraction) or
        `$composer`.e(contentPadding)
    var rememberedSlots = `$composer`.z()
    // Any of contentPadding, itemsProvider or scrollFraction reported by e, or an empty slot,
    // leads to a fresh D.c_2 stored with g0.
    if (slotsChanged || rememberedSlots === empty) {
      rememberedSlots =
        D.c_2(
          contentPadding,
          itemsProvider,
          scrollFraction,
          0,
        )
      `$composer`.g0(rememberedSlots)
    }
    `$composer`.q(false)
    val slotSizesSums =
      rememberedSlots as B8.e_2
    `$composer`.q(false)
    val shiftedLeft = defaultsDirty shl 3
    // The flags passed on are repacked from defaultsDirty with shifts and masks. 0x38 is always
    // set, and content's field (bits 28 to 30) becomes bits 1 to 3 of changed1.
    ListContent(
      state = state1,
      slotSizesSums = slotSizesSums,
      modifier = modifier,
      contentPadding = contentPadding,
      reverseLayout = reverseLayout1,
      flingBehavior = flingBehavior1,
      userScrollEnabled = userScrollEnabled1,
      spacing = spacing,
      crossSpacing = crossSpacing,
      content = content,
      composer = `$composer`,
      changed = (shiftedRight and 0x1C00000) or
        (((defaultsDirty shl 6) and 0x1C00) or 0x38 or (0xE000 and shiftedLeft) or (shiftedLeft and 0x70000)) or
        ((defaultsDirty shl 9) and 0xE000000),
      changed1 = (defaultsDirty shr 27) and 0xE,
    )
  } else {
    // When the body is skipped, the caller's state and flingBehavior are used, and reverseLayout1
    // and userScrollEnabled1 keep the passed values.
    `$composer`.O()
    state1 = state
    flingBehavior1 = flingBehavior
  }
  val scopeUpdate =
    `$composer`.s()
  // If s() returns a scope, its d receives D.b_2 with the resolved state, fling behavior,
  // reverseLayout and userScrollEnabled, the other arguments, and the original $changed.
  scopeUpdate?.let { scope ->
    scope.d = D.b_2(
      itemsProvider,
      modifier,
      state1,
      contentPadding,
      reverseLayout1,
      spacing,
      scrollFraction,
      flingBehavior1,
      userScrollEnabled1,
      content,
      `$changed`,
    )
  }
}

/**
 * The result is "sha256/" followed by a() of publicKeyHash's result for the same certificate.
 */
fun pinFor(certificate: X509Certificate): String =
  "sha256/" + publicKeyHash(certificate).a()

/**
 * Only certificate.publicKey.encoded is read, so no other certificate field affects the result.
 */
fun publicKeyHash(certificate: X509Certificate): Fa.k_2 =
  M6.e_2.A(
    certificate.publicKey.encoded,
  ).c("SHA-256")
