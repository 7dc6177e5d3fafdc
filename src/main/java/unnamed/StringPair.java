/*
 * Mutable holder for two strings, first and second, exposed both as public fields and through
 * getters and setters.
 */
package unnamed;

public class StringPair
{
    public String first;

    public void setFirst(String first)
    {
        this.first = first;
    }

    public String getSecond()
    {
        return second;
    }

    public String getFirst()
    {
        return first;
    }

    public String second;

    public void setSecond(String second)
    {
        this.second = second;
    }

}
