/*
 * Registers the app module's generated mapper as its single delegate at construction, so every
 * layout lookup falls through to it.
 */
package androidx.databinding;

// The app-level mapper the data-binding compiler generates for an app: DataBindingUtil creates it and
// it hands each layout on to the app module's mapper (which in turn names the library mappers it needs).
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelrotia.avatar.DataBinderMapperImpl());
  }
}
