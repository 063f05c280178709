/*
 * Fills a Koin Module by building BeanDefinitions directly and storing each one under an index key
 * made of its class, a null qualifier and the root scope qualifier. Each definition points at one
 * of this package's definition objects, and Koin calls that object with the requesting scope to
 * build the instance. The suppression lets the file reach Koin members that are otherwise not
 * visible from outside the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package pl.norririo.treespot.featureReportProblem.moduleConfiguration

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.bind
import pl.norririo.treespot.featureReportProblem.ReportProblemViewModel
import pl.norririo.treespot.featureReportProblem.detail.ReportProblemDetailViewModel
import pl.norririo.treespot.featureReportProblem.list.ReportProblemListViewModel
import pl.norririo.treespot.featureReportProblem.repository.ApiReportsRepository
import pl.norririo.treespot.featureReportProblem.repository.ReportsRepository

// Registers the view models as root-scope factories and the API repository as a singleton bound to ReportsRepository.
internal object ReportProblemModuleDefinitions : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        val viewModelScopeQualifier = ScopeRegistry.rootScopeQualifier
        // The Factory kind builds a new ReportProblemViewModel on every resolution. A null
        // qualifier and an empty secondary-type list mean it can be resolved only by its own
        // class.
        val viewModelDefinition = BeanDefinition(
            viewModelScopeQualifier,
            ReportProblemViewModel::class,
            null,
            ReportProblemViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        // The key must use the same type, qualifier and scope as the definition, or lookups for
        // ReportProblemViewModel will not find this factory.
        module.saveMapping(
            indexKey(viewModelDefinition.primaryType, null, viewModelScopeQualifier),
            FactoryInstanceFactory(viewModelDefinition)
        )

        // The list and detail blocks repeat the same factory pattern, and every scope-qualifier
        // local holds the root qualifier.
        val listScopeQualifier = ScopeRegistry.rootScopeQualifier
        val listDefinition = BeanDefinition(
            listScopeQualifier,
            ReportProblemListViewModel::class,
            null,
            ReportProblemListViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        module.saveMapping(
            indexKey(listDefinition.primaryType, null, listScopeQualifier),
            FactoryInstanceFactory(listDefinition)
        )

        val detailScopeQualifier = ScopeRegistry.rootScopeQualifier
        val detailDefinition = BeanDefinition(
            detailScopeQualifier,
            ReportProblemDetailViewModel::class,
            null,
            ReportProblemDetailViewModelDefinition,
            Kind.Factory,
            emptyList()
        )
        module.saveMapping(
            indexKey(detailDefinition.primaryType, null, detailScopeQualifier),
            FactoryInstanceFactory(detailDefinition)
        )

        // The Singleton kind is paired with SingleInstanceFactory below, so the first resolution
        // creates the ApiReportsRepository and every later resolution reuses it.
        val repositoryDefinition = BeanDefinition(
            ScopeRegistry.rootScopeQualifier,
            ApiReportsRepository::class,
            null,
            ApiReportsRepositoryDefinition,
            Kind.Singleton,
            emptyList()
        )
        val repositoryFactory = SingleInstanceFactory(repositoryDefinition)
        module.saveMapping(
            indexKey(repositoryDefinition.primaryType, null, ScopeRegistry.rootScopeQualifier),
            repositoryFactory
        )
        // If the module is flagged createdAtStart, the repository is queued for creation when Koin
        // starts. Only the repository is added here, never the view-model factories.
        if (module.createdAtStart) {
            module.eagerInstances.add(repositoryFactory)
        }
        // Also maps the same factory under ReportsRepository, so the list and detail view models
        // share this one instance.
        Pair(module, repositoryFactory) bind ReportsRepository::class
    }
}
