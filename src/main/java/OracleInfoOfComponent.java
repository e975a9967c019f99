/**
 * Holds one component's properties in public fields. The constructor copies its arguments and
 * turns the enable and isselected strings into booleans that are true only for an exact "true", so
 * "TRUE" gives false and null throws. The tostring field is never set by the constructor.
 */
class OracleInfoOfComponent {
  public String type;
  public String title;
  public String classname;
  public boolean enabled;
  public int x,y,width,height;
  public String actioncmd;
  public String tostring;
  public int mnemonic;
  public boolean isselected;
  public float xalign,yalign;

  OracleInfoOfComponent(String type,String title,String classname,String enable,int x,int y,int width, int height,
      String action,int mnemonic,String isselected,float xalignment,float yalignment){
    this.type=type;
    this.title=title;
    this.classname=classname;
    if (enable.equals("true")){
      enabled=true;
    }
    else {enabled=false;}
    this.x=x;
    this.y=y;
    this.width=width;
    this.height=height;
    actioncmd=action;
    this.mnemonic=mnemonic;
    if (isselected.equals("true")){
      this.isselected=true;
    }
    else {this.isselected=false;}
    this.xalign=xalignment;
    this.yalign=yalignment;
  }
}
