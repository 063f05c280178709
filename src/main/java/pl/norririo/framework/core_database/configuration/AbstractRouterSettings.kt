package pl.norririo.framework.core_database.configuration

/**
 * How the trail network is routed and drawn. segmentColorParamId names the segment parameter whose
 * value is a colour param id of defaultColorParamsJson (a JSON array of
 * {"param_id", "param_name", "name", "values": [rgb, ...]}).
 */
abstract class AbstractRouterSettings {
    abstract val routerType: RouterType
    abstract val segmentColorParamId: Int
    abstract val useExperimentalGpxRepository: Boolean
    abstract val defaultColorParamsJson: String
}
