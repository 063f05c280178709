/*
 * Carries how the main map screen should start across an Intent: each variant serialises its
 * payload to JSON under its own extra key, and the handler decodes whichever key is present. The
 * keys are file-private, so start(), check() and shouldNavigateToPoint must stay in this file to
 * share them.
 */
package pl.norririo.treespot.rowerowaCzestochowa.ui.guide.mainMap

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.componentMainMap.features.mapRoute.loader.MapRouteLoader
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

/**
 * start() writes only one of the loader and policy keys per intent, depending on the variant.
 */
private const val MAP_ROUTE_LOADER = "MAP_ROUTE_LOADER"
private const val POLICY = "POLICY"
private const val NAVIGATE_TO_POINT = "NAVIGATE_TO_POINT"

/**
 * What the main map opens with. start() writes it into the Intent of a new map screen, which
 * replaces the map screens already open; MainMapFeatureEntryHandler reads it back.
 */
sealed class MainMapFeatureEntryPoint {

    class WithMapRouteLoader(val loader: MapRouteLoader) : MainMapFeatureEntryPoint()

    class WithPolicy(val policy: CumulativeMapPolicy) : MainMapFeatureEntryPoint()

    fun start(context: Context, openNavigation: Boolean = false) {
        /**
         * CLEAR_TOP with NEW_TASK lets start() be called from a non-Activity context as well as
         * from an Activity.
         */
        val intent = Intent(context, MainMapFeatureActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(NAVIGATE_TO_POINT, openNavigation)
        /**
         * Adding a variant needs a new extra written here and a matching branch in check().
         */
        when (this) {
            is WithMapRouteLoader ->
                intent.putExtra(MAP_ROUTE_LOADER, Serialization.commonJson.encodeToString(MapRouteLoader.serializer(), loader))
            is WithPolicy ->
                intent.putExtra(POLICY, Serialization.commonJson.encodeToString(CumulativeMapPolicy.serializer(), policy))
        }
        context.startWithDefaultAnimation(intent)
    }
}

class MainMapFeatureEntryHandler {
    fun check(intent: Intent): MainMapFeatureEntryPoint? {
        val extras = intent.extras ?: return null
        // The loader key is tried first, so if both extras were present the loader would win; an
        // intent with no extras, or with neither key, yields null.
        extras.getString(MAP_ROUTE_LOADER)?.let {
            return MainMapFeatureEntryPoint.WithMapRouteLoader(Serialization.commonJson.decodeFromString(MapRouteLoader.serializer(), it))
        }
        extras.getString(POLICY)?.let {
            return MainMapFeatureEntryPoint.WithPolicy(Serialization.commonJson.decodeFromString(CumulativeMapPolicy.serializer(), it))
        }
        return null
    }
}

/**
 * getBoolean reads false when the extra is absent, so bundles not made by start() never request
 * navigation.
 */
fun Bundle.shouldNavigateToPoint(): Boolean = getBoolean(NAVIGATE_TO_POINT)
