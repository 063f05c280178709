package pl.norririo.treespot.guideCommon.segment.style.decorator

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment

/**
 * Styles a trail segment from its colour parameter: the segment's value of
 * routerSettings.segmentColorParamId names a colour param of defaultColorParamsJson, whose RGB
 * values become the segment's stripes. A segment without a known colour is drawn in DEFAULT_COLOR.
 */
abstract class StyledSegmentDecorator {
    abstract val routerSettings: AbstractRouterSettings
    open val width: Float = 6f

    private val colorParams: Map<Int, List<Int>> by lazy {
        Json.parseToJsonElement(routerSettings.defaultColorParamsJson).jsonArray.associate { param ->
            val fields = param.jsonObject
            fields.getValue("param_id").jsonPrimitive.int to
                fields.getValue("values").jsonArray.map { it.jsonPrimitive.int or OPAQUE }
        }
    }

    open fun decorate(segment: MapSegment): StyledSegment = StyledSegment(
        segment.id,
        segment.points,
        segment.params,
        colorParams[segment.params[routerSettings.segmentColorParamId]] ?: listOf(DEFAULT_COLOR),
        width
    )

    companion object {
        private const val OPAQUE = 0xFF000000.toInt()
        const val DEFAULT_COLOR = 0xFF808080.toInt()
    }
}
