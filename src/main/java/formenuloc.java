/**
 * Pairs a label string with an int location, both set by the constructor.
 */
class formenuloc {
    String label=new String();
    int location;

    formenuloc(String label,int location) {
	this.label=label;
	this.location=location;
    }
}
