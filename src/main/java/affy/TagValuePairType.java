/*
 * Wraps a native tag/value pair made of two native strings. The getters return non-owning string
 * views, or null when the native field address is 0. The setters, assignment and comparisons all
 * go through chp_writerJNI with this object's address.
 */
package affy;

public class TagValuePairType {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected TagValuePairType(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TagValuePairType obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears swigCMemOwn before freeing, so finalize() after an explicit delete() does nothing.
   */
  public void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      chp_writerJNI.delete_TagValuePairType(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void setTag(SWIGTYPE_p_std__string value) {
    chp_writerJNI.set_TagValuePairType_Tag(swigCPtr, SWIGTYPE_p_std__string.getCPtr(value));
  }

  public SWIGTYPE_p_std__string getTag() {
    long cPtr = chp_writerJNI.get_TagValuePairType_Tag(swigCPtr);
    // The view is created with false and points into this pair, so it is only valid while the pair
    // is alive.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__string(cPtr, false);
  }

  public void setValue(SWIGTYPE_p_std__string value) {
    chp_writerJNI.set_TagValuePairType_Value(swigCPtr, SWIGTYPE_p_std__string.getCPtr(value));
  }

  public SWIGTYPE_p_std__string getValue() {
    long cPtr = chp_writerJNI.get_TagValuePairType_Value(swigCPtr);
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__string(cPtr, false);
  }

  /**
   * The result wrapper owns the address returned by the native assign.
   */
  public TagValuePairType _TagValuePairType_assign(TagValuePairType vp) {
    return new TagValuePairType(chp_writerJNI.TagValuePairType__TagValuePairType_assign(swigCPtr, TagValuePairType.getCPtr(vp)), true);
  }

  public boolean _TagValuePairType_equals_obj(TagValuePairType vp) {
    return chp_writerJNI.TagValuePairType__TagValuePairType_equals_obj(swigCPtr, TagValuePairType.getCPtr(vp));
  }

  /**
   * Compares against a Java String passed directly, with no std::string wrapper needed.
   */
  public boolean _TagValuePairType_equals_tag(String tag) {
    return chp_writerJNI.TagValuePairType__TagValuePairType_equals_tag(swigCPtr, tag);
  }

  public TagValuePairType() {
    this(chp_writerJNI.new_TagValuePairType(), true);
  }

}
