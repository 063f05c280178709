/*
 * A Koin module that declares the guide's database, repositories and map tile sources as
 * singletons. Each is created on its first request and then shared. Constructor arguments come
 * from get(), which Koin resolves by type from these definitions or from other loaded modules, so
 * a missing definition fails only when that singleton is first resolved. MapTileRepository
 * receives both a Google raster and a Mapbox tile factory.
 */
package pl.norririo.treespot.commonModel.model

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.treespot_database.TreespotDatabase
import pl.norririo.treespot.commonMap.tile.google.AmistadGoogleMapTileFactory
import pl.norririo.treespot.commonMap.tile.mapbox.AmistadMapboxTileFactory
import pl.norririo.treespot.commonModel.configuration.settings.DatabaseSettings
import pl.norririo.treespot.commonModel.model.article.repository.AppArticleRepository
import pl.norririo.treespot.commonModel.model.event.repository.AppEventRepository
import pl.norririo.treespot.commonModel.model.place.repository.AppPlaceRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.MapTileRepository
import pl.norririo.treespot.coretreespotbridge.map.tile.amistad.AmistadRasterTileUrlProvider
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

/**
 * The guide's data: its database and repositories. StyledSegmentsRepository takes the app's
 * StyledSegmentDecorator.
 */
object GuideDataModule {

    fun invoke(): Module = module {
        // A single database built from DatabaseSettings, shared by every definition here that asks
        // get() for a TreespotDatabase.
        single { TreespotDatabase(androidContext(), DatabaseSettings) }
        single { TripRepository(get()) }
        single { AppTripRepository(get()) }
        // Takes four dependencies, each resolved by its parameter type.
        single { AppTripDetailRepository(get(), get(), get(), get()) }
        single { AppPlaceRepository(get()) }
        single { AppEventRepository(get()) }
        single { AppArticleRepository(get()) }
        single { StyledSegmentsRepository(get(), get()) }
        single { ModifierRepresentationRepository(get()) }
        single { SavedTripsRepository(androidContext()) }
        single { AmistadRasterTileUrlProvider(get()) }
        single {
            MapTileRepository(
                androidContext(),
                listOf(AmistadGoogleMapTileFactory(TILE_DIRECTORY, get()), AmistadMapboxTileFactory(get()))
            )
        }
    }

    /**
     * The directory name handed to the Google raster tile factory.
     */
    private const val TILE_DIRECTORY = "amistad-tiles"
}
