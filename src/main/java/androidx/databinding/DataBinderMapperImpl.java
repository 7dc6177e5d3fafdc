package androidx.databinding;

/**
 * The application's data-binding mapper, which DataBindingUtil loads by this name: it joins the
 * mappers of the modules that hold bound layouts (each brings its own dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garrilix.walk.DataBinderMapperImpl());
        addMapper(new com.common.withdraw.DataBinderMapperImpl());
    }
}
