package app.phoneauth;

/**
 * Injector of PhoneAuthFragment2: the fragment component implements it.
 */
public interface FragmentArgsLambda {
}
