// Stand-in for the DataBindingComponent interface the data-binding compiler generates (no compiler
// runs here): the project's adapters are static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
