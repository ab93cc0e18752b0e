package yusi.struct.bean;

/** What every StructBean, a parsed API reply, is. */
public interface JavaBean {
}
