/**
 * Holds a label string and an integer location passed to the constructor.
 */
class Rformenuloc
{
	String label=new String();
	int location;
	Rformenuloc(String label,int location)
	{
		this.label=label;
		this.location=location;
	}
}
