package androidx.databinding;

/**
 * The app's mapper, which DataBindingUtil starts from: it joins the modules' mappers (and, through
 * collectDependencies, those they depend on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Meant: addMapper(new com.ut.cloudlock.DataBinderMapperImpl()), the aggregator of all the
    // modules. Until every module's mapper compiles, only the module mappers that do are added.
    addMapper(new com.ut.module_mall.DataBinderMapperImpl());
    addMapper(new com.ut.module_msg.DataBinderMapperImpl());
    addMapper(new com.ut.module_login.DataBinderMapperImpl());
    addMapper(new com.ut.module_mine.DataBinderMapperImpl());
    addMapper(new com.ut.module_lock.DataBinderMapperImpl());
  }
}
