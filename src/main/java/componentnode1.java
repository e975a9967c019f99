/**
 * Component record whose type and text default to one space and whose bounds default to zero.
 */
class componentnode1 {
    String type=new String(" "),text=new String(" ");
    int    x=0,y=0,width=0,height=0;
    boolean enabled=false;	
}
