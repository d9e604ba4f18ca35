class ChatEntry
{

    public String name;
    public String extra;
    public boolean firstFlag, secondFlag, thirdFlag;

    ChatEntry(ChatPanel panel, String name, boolean firstFlag, boolean secondFlag, boolean thirdFlag)
    {

        this.name = name;
        extra = "";
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;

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
