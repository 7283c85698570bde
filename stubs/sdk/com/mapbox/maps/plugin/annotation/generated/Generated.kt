// A plain stand-in of the Mapbox Maps SDK, which is not served here: only the members the app calls.
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.properties.generated.IconAnchor
import com.mapbox.maps.extension.style.layers.properties.generated.LineJoin
import com.mapbox.maps.extension.style.layers.properties.generated.TextAnchor
import com.mapbox.maps.extension.style.utils.ColorUtils
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.AnnotationManager
import com.mapbox.maps.plugin.annotation.AnnotationPlugin

class PointAnnotationOptions {
    private var point: Point? = null
    private var iconImage: String? = null
    private var iconAnchor: IconAnchor? = null
    private var textField: String? = null
    private var textSize: Double? = null
    private var textColor: String? = null
    private var textAnchor: TextAnchor? = null
    private var textOffset: List<Double>? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun getPoint(): Point? = point
    fun withIconImage(iconImage: String) = apply { this.iconImage = iconImage }
    fun getIconImage(): String? = iconImage
    fun withIconAnchor(iconAnchor: IconAnchor) = apply { this.iconAnchor = iconAnchor }
    fun getIconAnchor(): IconAnchor? = iconAnchor
    fun withTextField(textField: String) = apply { this.textField = textField }
    fun getTextField(): String? = textField
    fun withTextSize(textSize: Double) = apply { this.textSize = textSize }
    fun getTextSize(): Double? = textSize
    fun withTextColor(textColor: String) = apply { this.textColor = textColor }
    fun getTextColor(): String? = textColor
    fun withTextAnchor(textAnchor: TextAnchor) = apply { this.textAnchor = textAnchor }
    fun getTextAnchor(): TextAnchor? = textAnchor
    fun withTextOffset(textOffset: List<Double>) = apply { this.textOffset = textOffset }
    fun getTextOffset(): List<Double>? = textOffset
}

class CircleAnnotationOptions {
    private var point: Point? = null
    private var circleColor: String? = null
    private var circleRadius: Double? = null
    private var circleStrokeWidth: Double? = null
    private var circleStrokeColor: String? = null

    fun withPoint(point: Point) = apply { this.point = point }
    fun getPoint(): Point? = point
    fun withCircleColor(circleColor: String) = apply { this.circleColor = circleColor }
    fun getCircleColor(): String? = circleColor
    fun withCircleRadius(circleRadius: Double) = apply { this.circleRadius = circleRadius }
    fun getCircleRadius(): Double? = circleRadius
    fun withCircleStrokeWidth(circleStrokeWidth: Double) = apply { this.circleStrokeWidth = circleStrokeWidth }
    fun getCircleStrokeWidth(): Double? = circleStrokeWidth
    fun withCircleStrokeColor(circleStrokeColor: String) = apply { this.circleStrokeColor = circleStrokeColor }
    fun getCircleStrokeColor(): String? = circleStrokeColor
}

class PolygonAnnotationOptions {
    private var points: List<List<Point>> = emptyList()
    private var fillColor: String? = null
    private var fillOutlineColor: String? = null

    fun withPoints(points: List<List<Point>>) = apply { this.points = points }
    fun getPoints(): List<List<Point>> = points
    fun withFillColor(fillColor: String) = apply { this.fillColor = fillColor }
    fun withFillColor(fillColor: Int) = withFillColor(ColorUtils.colorToRgbaString(fillColor))
    fun getFillColor(): String? = fillColor
    fun withFillOutlineColor(fillOutlineColor: String) = apply { this.fillOutlineColor = fillOutlineColor }
    fun withFillOutlineColor(fillOutlineColor: Int) = withFillOutlineColor(ColorUtils.colorToRgbaString(fillOutlineColor))
    fun getFillOutlineColor(): String? = fillOutlineColor
}

class PolylineAnnotationOptions {
    private var points: List<Point> = emptyList()
    private var lineColor: String? = null
    private var lineWidth: Double? = null
    private var lineJoin: LineJoin? = null

    fun withPoints(points: List<Point>) = apply { this.points = points }
    fun getPoints(): List<Point> = points
    fun withLineColor(lineColor: String) = apply { this.lineColor = lineColor }
    fun getLineColor(): String? = lineColor
    fun withLineWidth(lineWidth: Double) = apply { this.lineWidth = lineWidth }
    fun withLineJoin(lineJoin: LineJoin) = apply { this.lineJoin = lineJoin }
}

class PointAnnotation internal constructor(val id: Long, var point: Point, val iconImage: String?, val textField: String?)

class CircleAnnotation internal constructor(val id: Long, var point: Point)

class PolygonAnnotation internal constructor(val id: Long, var points: List<List<Point>>)

class PolylineAnnotation internal constructor(val id: Long, var points: List<Point>)

fun interface OnPointAnnotationClickListener {
    fun onAnnotationClick(annotation: PointAnnotation): Boolean
}

fun interface OnCircleAnnotationClickListener {
    fun onAnnotationClick(annotation: CircleAnnotation): Boolean
}

fun interface OnPolygonAnnotationClickListener {
    fun onAnnotationClick(annotation: PolygonAnnotation): Boolean
}

fun interface OnPolylineAnnotationClickListener {
    fun onAnnotationClick(annotation: PolylineAnnotation): Boolean
}

class PointAnnotationManager internal constructor(config: AnnotationConfig?) :
    AnnotationManager<PointAnnotation, PointAnnotationOptions, OnPointAnnotationClickListener>(config) {

    /**
     * These are only stored and nothing here reads them; in the SDK they set the overlap
     * properties of the manager's symbol layer.
     */
    var iconAllowOverlap: Boolean? = null
    var textAllowOverlap: Boolean? = null

    /**
     * Only the point, icon image and text field reach the annotation; the SDK's PointAnnotation
     * also keeps the anchors, text size, text color and text offset and draws them.
     */
    override fun make(id: Long, option: PointAnnotationOptions) =
        PointAnnotation(id, option.getPoint()!!, option.getIconImage(), option.getTextField())

    override fun click(listener: OnPointAnnotationClickListener, annotation: PointAnnotation) = listener.onAnnotationClick(annotation)
}

class CircleAnnotationManager internal constructor(config: AnnotationConfig?) :
    AnnotationManager<CircleAnnotation, CircleAnnotationOptions, OnCircleAnnotationClickListener>(config) {

    /**
     * Circle color, radius and stroke are dropped; the SDK's CircleAnnotation keeps them.
     */
    override fun make(id: Long, option: CircleAnnotationOptions) = CircleAnnotation(id, option.getPoint()!!)

    override fun click(listener: OnCircleAnnotationClickListener, annotation: CircleAnnotation) = listener.onAnnotationClick(annotation)
}

class PolygonAnnotationManager internal constructor(config: AnnotationConfig?) :
    AnnotationManager<PolygonAnnotation, PolygonAnnotationOptions, OnPolygonAnnotationClickListener>(config) {

    /**
     * The fill and outline colors are dropped, unlike in the SDK's PolygonAnnotation.
     */
    override fun make(id: Long, option: PolygonAnnotationOptions) = PolygonAnnotation(id, option.getPoints())

    override fun click(listener: OnPolygonAnnotationClickListener, annotation: PolygonAnnotation) = listener.onAnnotationClick(annotation)
}

class PolylineAnnotationManager internal constructor(config: AnnotationConfig?) :
    AnnotationManager<PolylineAnnotation, PolylineAnnotationOptions, OnPolylineAnnotationClickListener>(config) {

    /**
     * Line color, width and join are dropped, unlike in the SDK's PolylineAnnotation.
     */
    override fun make(id: Long, option: PolylineAnnotationOptions) = PolylineAnnotation(id, option.getPoints())

    override fun click(listener: OnPolylineAnnotationClickListener, annotation: PolylineAnnotation) = listener.onAnnotationClick(annotation)
}

fun AnnotationPlugin.createPointAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PointAnnotationManager(annotationConfig).also { managers.add(it) }

fun AnnotationPlugin.createCircleAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    CircleAnnotationManager(annotationConfig).also { managers.add(it) }

fun AnnotationPlugin.createPolygonAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PolygonAnnotationManager(annotationConfig).also { managers.add(it) }

fun AnnotationPlugin.createPolylineAnnotationManager(annotationConfig: AnnotationConfig? = null) =
    PolylineAnnotationManager(annotationConfig).also { managers.add(it) }
