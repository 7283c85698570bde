package onboarding.profile;

/**
 * The fragment component's injector for the Name profile fragment, which its Hilt base looks up on
 * attach.
 */
public interface NameFragmentInjector {
}
