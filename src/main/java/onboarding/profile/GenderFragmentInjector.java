package onboarding.profile;

/**
 * The fragment component's injector for the Gender profile fragment, which its Hilt base looks up on
 * attach.
 */
public interface GenderFragmentInjector {
}
