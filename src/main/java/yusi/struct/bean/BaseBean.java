package yusi.struct.bean;

/** The fields of every wrapped API reply: code 0 is success, else msg tells the error. */
public class BaseBean implements JavaBean {

    public int code;

    public String msg;
}
