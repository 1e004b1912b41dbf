// Stand-in for the root mapper the data-binding compiler generates in the app (no compiler runs here):
// merges the app's checked-in module mapper, which names the other modules' mappers, found by name so
// this compiles while the app module is not yet staged; else the base module's mapper.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        for (String name : new String[] {"com.welvavik.parkwheels.DataBinderMapperImpl", "com.pelrarel.base.DataBinderMapperImpl"}) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
                return;
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
    }
}
