/**
 * One nick-list entry with its op, half-op and voice flags; equality and hash use only name,
 * case-sensitively, so two entries for the same nick with different flags count as equal.
 */
class ChatEntry
{

    public String name;
    public String userHost;
    public boolean op, halfOp, voice;

    ChatEntry(ChatPanel panel, String name, boolean op, boolean halfOp, boolean voice)
    {

        this.name = name;
        userHost = "";
        this.op = op;
        this.halfOp = halfOp;
        this.voice = voice;

    }

    public boolean equals(Object other)
    {

        return (other instanceof ChatEntry) && ((ChatEntry)other).name.equals(name);

    }

    public int hashCode()
    {

        return name.hashCode();

    }

}
