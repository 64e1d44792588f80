package flow;

/** The value AppUtils.createFlow hands out; it holds nothing. */
public class Flow {
}
