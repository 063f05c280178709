/*
 * Plugs the shared RouterSettings object into StyledSegmentDecorator, which does all the styling;
 * nothing else is overridden.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.map

import pl.norririo.treespot.commonModel.configuration.settings.RouterSettings
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator

/**
 * The app's trail colours: RouterSettings' colour params.
 */
class AppStyledSegmentDecorator : StyledSegmentDecorator() {
    override val routerSettings = RouterSettings
}
