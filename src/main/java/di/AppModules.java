/*
 * Builds the single Koin module the app starts with: a PermissionHelper shared by the whole app
 * and built on the Android context, and a new PermissionViewModel for each request, which receives
 * that shared helper. define() does the registration the Kotlin DSL would do: it builds a
 * BeanDefinition in the root scope, wraps it in an instance factory and stores it under the type's
 * index key.
 */
package di;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import permission.PermissionHelper;
import permission.PermissionViewModel;

import static org.koin.android.ext.koin.ModuleExtKt.androidContext;

/**
 * The app's Koin definitions. Koin's module DSL (single, viewModel) is inline Kotlin; define()
 * registers a definition the same way from Java. A view model is a factory definition.
 */
public class AppModules {

    public static List<Module> appModules() {
        Module module = new Module(false);
        // Needs Koin to have been started with an Android context.
        define(module, Kind.Singleton, PermissionHelper.class, (scope, parameters) -> new PermissionHelper(androidContext(scope)));
        define(module, Kind.Factory, PermissionViewModel.class, (scope, parameters) ->
                new PermissionViewModel(scope.get(JvmClassMappingKt.getKotlinClass(PermissionHelper.class), null, null)));
        return Collections.singletonList(module);
    }

    private static <T> void define(Module module, Kind kind, Class<T> type, Function2<Scope, ParametersHolder, T> create) {
        Qualifier rootScope = ScopeRegistry.Companion.getRootScopeQualifier();
        BeanDefinition<T> definition = new BeanDefinition<>(rootScope, JvmClassMappingKt.getKotlinClass(type), null, create, kind, Collections.emptyList());
        // Singleton keeps the first instance it creates; any other kind, Factory included, builds
        // a new one on each lookup.
        InstanceFactory<T> factory = kind == Kind.Singleton ? new SingleInstanceFactory<>(definition) : new FactoryInstanceFactory<>(definition);
        // No qualifier, so each type has one key; false does not allow a second definition for
        // that key to override the first.
        module.saveMapping(BeanDefinitionKt.indexKey(definition.getPrimaryType(), null, rootScope), factory, false);
    }
}
