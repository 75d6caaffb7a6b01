/*
 * Stand-in for what the data-binding compiler writes into each app: the merged mapper that starts at
 * the app package's own mapper (com.fennoto.soc.DataBinderMapperImpl, which names the modules').
 * Found by name, so that the runtime builds while the app package is still out of the build.
 */
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.fennoto.soc.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data-binding mapper " + APP_MAPPER, e);
        }
    }
}
