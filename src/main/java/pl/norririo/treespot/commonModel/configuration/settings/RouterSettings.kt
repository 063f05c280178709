/*
 * Configures routing with the NAVIGATION router type, param id 3 for segment colour and the
 * experimental GPX repository turned on. It also provides a default list of colour params as JSON
 * text.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType

object RouterSettings : AbstractRouterSettings() {
    override val routerType: RouterType = RouterType.NAVIGATION

    /**
     * The value 3 also appears as a param_id in defaultColorParamsJson.
     */
    override val segmentColorParamId: Int = 3

    override val useExperimentalGpxRepository: Boolean = true
    /**
     * This is a raw string, so no escapes are processed. Each entry has a param_id, param_name,
     * name and an integer values list. Entries 17 and 18 have two values and the rest have one,
     * and ids 11 to 16 are absent.
     */
    override val defaultColorParamsJson: String
        get() = """[{"param_id":1,"param_name":"czerwony","name":"czerwony","values":[13107200]},{"param_id":2,"param_name":"niebieski","name":"niebieski","values":[25800]},{"param_id":3,"param_name":"zielony","name":"zielony","values":[6604800]},{"param_id":4,"param_name":"czarny","name":"czarny","values":[0]},{"param_id":5,"param_name":"żółty","name":"żółty","values":[16762880]},{"param_id":6,"param_name":"Fioletowy","name":"fioletowy","values":[8388863]},{"param_id":7,"param_name":"różowy","name":"różowy","values":[15466636]},{"param_id":8,"param_name":"brązowy","name":"brązowy","values":[6566400]},{"param_id":9,"param_name":"pomarańczowy","name":"pomarańczowy","values":[16753920]},{"param_id":10,"param_name":"Biały","name":"biały","values":[16448250]},{"param_id":17,"param_name":"niebiesko-żółty","name":"niebiesko-żółty","values":[25800,16762880]},{"param_id":18,"param_name":"żółto-niebieski","name":"żółto-niebieski","values":[16762880,25800]}]"""


}
