package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates: the data-binding compiler writes it into every app that
 * uses data binding, adding the mapper of each module. This app has one module, whose mapper knows
 * the app's data-binding layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.beldatix.calritro.DataBinderMapperImpl());
  }
}
