package androidx.databinding;

/**
 * The mapper DataBindingUtil loads (normally written by the data-binding compiler): it adds the
 * app's mapper, which brings in its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new au.com.eldeza.android.DataBinderMapperImpl());
  }
}
