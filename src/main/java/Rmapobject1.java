/**
 * Holds three integers from the constructor: component id, location and type.
 */
class Rmapobject1
{
	int guiid; //component id
	int location;
	int type;
	Rmapobject1(int guiid,int location,int type)
	{
		this.guiid= guiid;
		this.location=location;
		this.type=type;
	}
}
