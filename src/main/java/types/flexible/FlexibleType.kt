/*
 * Models a type bounded by a lower and an upper simple type. By default, its arguments,
 * constructor, nullability, annotations and member scope forward to an abstract delegate that
 * subclasses supply, and subclasses also supply rendering; toString uses the debug renderer.
 */
package types.flexible

import annotations.Annotations
import renderer.DescriptorRenderer
import renderer.RendererOptions
import scopes.MemberScope
import typesystem.FlexibleTypeMarker

abstract class FlexibleType(val lowerBound: SimpleType, val upperBound: SimpleType) : UnwrappedType(), FlexibleTypeMarker {
    override open val arguments: List<TypeProjection>
        get() = delegate.arguments

    override open val constructor: TypeConstructor
        get() = delegate.constructor

    override open fun isMarkedNullable(): Boolean = delegate.isMarkedNullable()

    override open val annotations: Annotations
        get() = delegate.annotations

    override open val memberScope: MemberScope
        get() = delegate.memberScope

    /**
     * Every forwarding member above reads this on each access.
     */
    abstract val delegate: SimpleType

    abstract fun renderType(renderer: DescriptorRenderer, options: RendererOptions): String

    override fun toString(): String = DescriptorRenderer.DEBUG.render(this)
}
