package androidx.databinding;

/**
 * The app's merged mapper, written by hand in the shape the data-binding compiler gives:
 * DataBindingUtil instantiates it and asks it for the binding of each inflated layout.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.alneza.detect.DataBinderMapperImpl());
  }
}
