/*
 * Collects unrelated helpers behind several interfaces. They write an operation request body,
 * check a path's last segment, compute tab indicator geometry, build typefaces and map vehicle
 * categories. The logic sits in the companion's static functions; the instance overrides mostly
 * delegate to them or to other helpers. updateIndicatorBounds builds on tabContentBounds, and both
 * typeface overrides go through createTypeface.
 */
package ui.common

import D4.o_2

import F0.p_2

import Fa.z_2

import Ga.i_2

import K8.n_2

import N7.d_2

import R7.b_2

import U4.G_2

import a4.m_2
import a4.t_2
import a4.w_2

import android.content.Context
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View

import com.google.android.material.tabs.TabLayout

import d6.j

import l3.k_2
import l3.y_2

import no.talrebex.jalritia.model.VehicleCategory

import p3.e_2

class CommonUiHelper :
    o_2,
    p_2,
    b_2,
    m_2,
    p5.a_2 {

    companion object {
        /**
         * Writes the request body for [operation] and returns the map collected while writing its variables.
         */
        @JvmStatic
        fun writeOperationRequest(
            writer: e_2,
            operation: y_2,
            adapters: k_2,
            includeHash: Boolean,
            query: String?
        ): LinkedHashMap<*, *> {
            // Keys go out in a fixed order: operationName, the variables object, query when one is
            // given, then the persisted-query extensions when includeHash is set; with no query
            // and no hash only the first two appear.
            writer.d()
            writer.j0("operationName")
            writer.v(operation.e())
            writer.j0("variables")
            val variablesWriter = q3.a_2(writer)
            variablesWriter.d()
            operation.b(variablesWriter, adapters)
            variablesWriter.c()
            // Read as soon as the variables object closes, so the returned map reflects only what
            // operation.b wrote through variablesWriter, not the query or extensions.
            val collected = variablesWriter.o
            if (query != null) {
                writer.j0("query")
                writer.v(query)
            }
            if (includeHash) {
                writer.j0("extensions")
                writer.d()
                writer.j0("persistedQuery")
                writer.d()
                writer.j0("version").m(1)
                writer.j0("sha256Hash").v(operation.c())
                writer.c()
                writer.c()
            }
            writer.c()
            return collected
        }

        /** Returns false when the last segment of [path] ends with ".class". */
        @JvmStatic
        fun isNotClassFile(path: z_2): Boolean {
            var segment = path.n
            var slashIndex = Fa.k_2.k(segment, i_2.a)
            if (slashIndex == -1) {
                slashIndex = Fa.k_2.k(segment, i_2.b)
            }
            if (slashIndex != -1) {
                // Keeps only the part after the separator found, so the check sees the last
                // segment alone.
                segment = Fa.k_2.o(segment, slashIndex + 1, 0, 2)
            } else if (path.f() != null && segment.d() == 2) {
                segment = Fa.k_2.q
            }
            return !n_2.i(segment.q(), ".class", true)
        }

        @JvmStatic
        fun tabContentBounds(layout: TabLayout, view: View?): RectF {
            // A null view yields an all-zero rectangle, which updateIndicatorBounds then uses like
            // any other tab bounds.
            if (view == null) {
                return RectF()
            }
            if (!layout.R && view is j) {
                val contentWidth = view.contentWidth
                val contentHeight = view.contentHeight
                // Content narrower than T5.z_2.d(24, context) is widened to it, then centered on
                // the view's midpoint with integer halving; for example left 100, right 300, top
                // 0, bottom 100, content 40 by 30 and a minimum of 48 give 176, 35, 224, 65.
                val minWidth = T5.z_2.d(24, view.context).toInt()
                val width = if (contentWidth < minWidth) minWidth else contentWidth
                val left = view.left
                val centerX = (view.right + left) / 2
                val top = view.top
                val centerY = (view.bottom + top) / 2
                val halfWidth = width / 2
                val contentTop = centerY - contentHeight / 2
                val contentBottom = contentHeight / 2 + centerY
                return RectF(
                    (centerX - halfWidth).toFloat(),
                    contentTop.toFloat(),
                    (halfWidth + centerX).toFloat(),
                    contentBottom.toFloat()
                )
            }
            // When layout.R is set or the view is not a j, the whole view frame is used.
            return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        }

        @JvmStatic
        fun createTypeface(familyName: String?, fontWeight: F0.k_2, fontStyle: Int): Typeface {
            // Typeface.DEFAULT is returned directly only when all three checks hold; any other
            // weight or style, or a non-empty family, builds a new typeface.
            if (F0.i_2.a(fontStyle, 0) && fontWeight == F0.k_2.s && familyName.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            // A named family is first created with style 0, then the weight from fontWeight.n and
            // the italic flag from F0.i_2.a(fontStyle, 1) are applied over that base.
            return Typeface.create(
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0),
                fontWeight.n,
                F0.i_2.a(fontStyle, 1)
            )
        }

        /**
         * Any category other than the four listed maps to BIKE.
         */
        @JvmStatic
        fun toVehicleType(vehicleCategory: VehicleCategory): ga.c_2 =
            when (vehicleCategory) {
                VehicleCategory.BIKE -> ga.c_2.BIKE
                VehicleCategory.EBIKE -> ga.c_2.E_BIKE
                VehicleCategory.EBIKE_WITH_CHILDSEAT -> ga.c_2.EBIKE_WITH_CHILD_SEAT
                VehicleCategory.SCOOTER -> ga.c_2.SCOOTER
                else -> ga.c_2.BIKE
            }
    }

    override fun A(seekMap: t_2) {}

    override fun E(id: Int, type: Int): w_2 = a4.j()

    override fun b(source: d_2): Any? = source.V

    override fun c(context: Context, moduleId: String, flag: Boolean): Int = p5.c_2.d(context, moduleId, flag)

    override fun d(fontWeight: F0.k_2, fontStyle: Int): Typeface = createTypeface(null, fontWeight, fontStyle)

    override fun e(context: Context, moduleId: String): Int = p5.c_2.a(context, moduleId)

    override fun g(first: D4.l_2, second: D4.i_2): G_2 = D4.n_2(first, second)

    override fun h(name: F0.l_2, fontWeight: F0.k_2, fontStyle: Int): Typeface =
        createTypeface(name.c, fontWeight, fontStyle)

    /** Moves the indicator bounds between the content of two tabs by [fraction]. */
    fun updateIndicatorBounds(layout: TabLayout, startTab: View?, endTab: View?, fraction: Float, indicator: Drawable) {
        val startBounds = tabContentBounds(layout, startTab)
        val endBounds = tabContentBounds(layout, endTab)
        // Only the horizontal edges are recomputed; top and bottom are kept from the indicator's
        // current bounds.
        indicator.setBounds(
            F5.a_2.c(startBounds.left.toInt(), fraction, endBounds.left.toInt()),
            indicator.bounds.top,
            F5.a_2.c(startBounds.right.toInt(), fraction, endBounds.right.toInt()),
            indicator.bounds.bottom
        )
    }

    override fun w() {}

    override fun x(): G_2 = D4.n_2(D4.l_2.l, null)
}
