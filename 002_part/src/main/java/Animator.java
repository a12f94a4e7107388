/**
 * The animator of the MarbleGame applet.  MarbleGame holds a field of
 * this type but never sets or calls it: the shot animation itself runs
 * in MarbleGameCanvas, so this class has no members.
 */
public class Animator
{
}
