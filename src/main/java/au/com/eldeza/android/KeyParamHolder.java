/*
 * Pairs the boolean passed to KeyParametersBase with a DomainParameters set, which getParams
 * returns.
 */
package au.com.eldeza.android;

public class KeyParamHolder extends KeyParametersBase
{
    private DomainParameters params;

    public KeyParamHolder(boolean flag, DomainParameters params)
    {
        super(flag);
        this.params = params;
    }

    public DomainParameters getParams()
    {
        return params;
    }
}
