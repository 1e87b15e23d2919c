package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil starts from: it joins the app module's mapper and,
 * through collectDependencies, the mappers of every module it names.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only the app module's mapper is added here; the mappers of its dependencies come through it.
    addMapper(new com.ut.cloudlock.DataBinderMapperImpl());
  }
}
