/*
 * Record for one component: type and text default to a single space, while every int defaults to
 * zero.
 */
import java.util.Vector;

class componentnode {
    String type=new String(" "),text=new String(" ");
    int    x=0,y=0,width=0,height=0;
    boolean enabled=false;	
    boolean clickable=false;
    int dimx=0;
    int dimy=0;
    Vector value;
}
