package ads;

/**
 * Created by QuestAdapter2, which keeps no reference to it.
 */
public class AdManager
{
    public AdManager()
    {
    }
}
