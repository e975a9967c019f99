/*
 * Pairs a test case vector with an oracle vector in two fields.
 */
import java.util.Vector;

class TCWithOracle
{
	Vector tc;
	Vector oracle;
	TCWithOracle(Vector tc,Vector oracle)
	{
		this.tc=tc;
		this.oracle=oracle;
	}

}
